/*
 * Wraps one ExpertsList.ExpertsItem, exposed as supports, as a list item bound to its parent
 * TaskDetailViewModel.
 */
package com.dalretix.professional.item

import com.dalretix.professional.base.ItemViewModel
import com.dalretix.professional.bean.ExpertsList
import com.dalretix.professional.viewmodel.TaskDetailViewModel

class SupportsItemViewModel(viewModel: TaskDetailViewModel, val supports: ExpertsList.ExpertsItem) :
    ItemViewModel<TaskDetailViewModel>(viewModel)
