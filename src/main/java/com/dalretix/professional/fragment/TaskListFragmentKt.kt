@file:JvmName("TaskListFragmentKt")

package com.dalretix.professional.fragment

/**
 * Rows per page; a page returning fewer rows ends paging.
 */
const val PAGE_SIZE = 10
