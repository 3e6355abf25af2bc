/*
 * Activity that inflates the symptom layout and passes its launch intent to SymptomViewModel.
 */
package com.dalretix.professional.activity

import androidx.activity.viewModels
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivitySymptomBinding
import com.dalretix.professional.viewmodel.SymptomViewModel

class SymptomActivity: BaseActivity<ActivitySymptomBinding, SymptomViewModel>() {

    override val viewModel: SymptomViewModel by viewModels()


    override fun getLayoutResourceId(): Int {
       return R.layout.activity_symptom
    }

    override fun init() {
        // The ViewModel receives the intent unchanged, so it reads any extras itself.
        viewModel.init(intent)
    }
}
