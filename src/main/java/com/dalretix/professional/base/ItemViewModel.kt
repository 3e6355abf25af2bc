/*
 * Base class holding the BaseViewModel that an item belongs to.
 */
package com.dalretix.professional.base

open class ItemViewModel<VM : BaseViewModel>(val viewModel: VM){


}
