/*
 * Codes 0 to 6 naming annotation-related actions or modes: default, colour, mark, picture, back,
 * delete and save. They use their own 0-based numbering, separate from the MarkType shape codes,
 * even though both sets start at 0.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OtherMarkType {
    /**
     * 默认
     */
    int DEFAULT = 0;
    /**
     * 颜色
     */
    int COLOUR = 1;
    /**
     * 标注
     */
    int MARK = 2;
    /**
     * 图片
     */
    int PICTURE = 3;
    /**
     * 返回
     */
    int BACK = 4;
    /**
     * 清除
     */
    int DELETE = 5;
    /**
     * 保存
     */
    int SAVE = 6;

}
