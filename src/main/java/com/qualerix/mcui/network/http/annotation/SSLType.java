/*
 * Source-only string constants that choose SSL handling: the platform default or trust-all.
 */
package com.qualerix.mcui.network.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSLType {

    String DEFAULT = "default";

    String TRUST_ALL = "trustAll";

}
