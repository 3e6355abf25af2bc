/*
 * Integer codes for annotation message kinds, most of them paired as a request and its response.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageType {

    // 下发标注：涂鸦、箭头
    int MarkDoodleRequest = 0;
    // Each pair numbers its response as the request plus one, for example MarkDoodleRequest 0
    // gives MarkDoodleResponse 1.
    int MarkDoodleResponse = 1;
    int MarkArrowRequest = 2;
    int MarkArrowResponse = 3;

    // 撤回标注
    int MarkWithdrawalRequest = 4;
    int MarkWithdrawalResponse = 5;

    // 清理标注请求
    int MarkClearRequest = 6;
    int MarkClearResponse = 7;

    // 停止标注
    int MarkStopRequest = 8;
    int MarkStopResponse = 9;

    // 开始标注
    int MarkStartRequest = 10;
    int MarkStartResponse = 11;

    // 标注状态变化下发
    int MarkStatusUpdate = 12;
    // 标注状态变化请求下发
    int MarkStateRequest = 13;

    // 通知退出3D Slam
    int MarkSlamExit = 14;

    // 3D slam 标注：圆形、图片
    int MarkCircleRequest = 15;
    // After the unpaired codes 12 to 14 the parity flips: requests here are odd and responses
    // even, so parity alone cannot tell a request from a response.
    int MarkCircleResponse = 16;
    int MarkImagerRequest = 17;
    int MarkImagerResponse = 18;

    // 远端图片标注
    int MarkNetImagerRequest = 19;
    int MarkNetImagerResponse = 20;
}
