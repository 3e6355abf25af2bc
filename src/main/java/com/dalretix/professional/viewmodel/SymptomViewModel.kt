/*
 * Shows a titled list of strings handed over in an Intent, each bound to the item_symptom layout
 * through the BR.item variable.
 */
package com.dalretix.professional.viewmodel

import android.content.Intent
import android.text.TextUtils

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

import com.dalretix.professional.BR
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.util.getStringRes

import me.tatarka.bindingcollectionadapter2.ItemBinding

class SymptomViewModel:BaseViewModel() {
    companion object{
        const val TITLE = "title"
        const val DATA = "data"
    }

    val items: ObservableList<String> = ObservableArrayList<String>()
    val itemBinding: ItemBinding<String> = ItemBinding.of<String>(BR.item, R.layout.item_symptom)


    val title = MutableLiveData(getStringRes(R.string.malfunction_appearance))

    /**
     * Appends the DATA list to items, so a second call adds duplicates; the title keeps its
     * default resource text unless the TITLE extra is non-empty.
     */
    fun init(data:Intent){
        val temp =  data.getStringArrayListExtra(DATA)
        if (temp != null){
            items.addAll(temp)
        }
        val t = data.getStringExtra(TITLE)
        if (!TextUtils.isEmpty(t)){
            title.value = t
        }
    }
}
