/*
 * Callback that receives the token string once a login has succeeded.
 */
package com.qualerix.android.meeting.inter.login

interface RKLoginQualerixCallBack {

     fun successLogin(token:String)

}
