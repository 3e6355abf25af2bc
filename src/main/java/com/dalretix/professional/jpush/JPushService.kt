/*
 * Subclasses JPush's JCommonService with no overrides, so it keeps all the inherited behaviour.
 */
package com.dalretix.professional.jpush

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService() {
}
