package com.dalretix.professional.util

/**
 * Compile-time constant, inlined at each use.
 */
const val SDK_NEED_RE_LOGIN = 1032
