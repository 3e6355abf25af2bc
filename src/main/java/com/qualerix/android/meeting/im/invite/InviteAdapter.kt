/*
 * Lists contacts with a checkbox each and keeps the checked ones in the shared selectedUser
 * LiveData, capped at 15. Checking or unchecking a row updates the item's isSelected flag, adds
 * the item to the list or removes it, reposts the list and reports a ContactSelectedEvent to
 * eventCallback. Tapping the row card flips the checkbox, so it goes through the same listener.
 */
package com.qualerix.android.meeting.im.invite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.databinding.ImInviteItemBinding
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo
import com.qualerix.logger.RKLogger

/**
 * adapter of contact list
 *
 */
open class InviteAdapter(_contacts: List<GroupMemberInfo>, val selectedUser : MutableLiveData<MutableList<GroupMemberInfo>>, private val eventCallback: OnContactsEvent) : RecyclerView.Adapter<ContactViewHolder>() {

    /**
     * Public and mutable so callers can swap in a new list, but assigning it does not notify the
     * adapter.
     */
    var contacts : List<GroupMemberInfo> = _contacts

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding = DataBindingUtil.inflate<ImInviteItemBinding>(LayoutInflater.from(parent.context),
                R.layout.im_invite_item, parent, false)
        return ContactViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val binding = holder.binding as ImInviteItemBinding
        val item = contacts[position]
        binding.item = item
        // Detached first so that restoring a recycled checkbox's state does not fire the previous
        // item's listener.
        binding.ivSelector.setOnCheckedChangeListener(null)
        binding.ivSelector.isChecked = item.isSelected
        binding.ivSelector.setOnCheckedChangeListener { _, isChecked ->
            item.isSelected = isChecked 
            if (isChecked) {
                // over max
                if(selectedUser.value!!.size>=15){
                    item.isSelected = false
                    binding.ivSelector.isChecked = false
                    eventCallback.onAdapterEvent(ContactSelectedEvent(item, false, true))
                }else{
                    selectedUser.value?.add(item)
                    // Reposting the same list instance lets observers see the change, and
                    // postValue delivers it later on the main thread.
                    selectedUser.postValue(selectedUser.value)
                    eventCallback.onAdapterEvent(ContactSelectedEvent(item, true, true))
                }
            } else {
                RKLogger.info("selected user failed ${item.realName}")
                item.isSelected = false
                binding.ivSelector.isChecked = false
                selectedUser.value?.remove(item)
                selectedUser.postValue(selectedUser.value)
                eventCallback.onAdapterEvent(ContactSelectedEvent(item, true, false))
            }
        }

        /**
         * Clicking on the item toggles its checkbox
         */
        binding.itemCard.setOnClickListener {
            // Changing isChecked fires the listener above, so card taps obey the same limit.
            binding.ivSelector.isChecked = !item.isSelected
        }

        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return contacts.size
    }
}
