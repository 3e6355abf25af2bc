/*
 * Adds nothing to BaseViewModel; it declares no members of its own.
 */
package com.dalretix.professional.viewmodel

import com.dalretix.professional.base.BaseViewModel

class VideoDetailViewModel : BaseViewModel() {

}
