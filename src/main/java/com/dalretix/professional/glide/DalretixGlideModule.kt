/*
 * Defines cache size limits in bytes: 10 MiB for memory and 250 MiB for disk.
 */
package com.dalretix.professional.glide

const val MEMORY_CACHE_SIZE : Long = 1024 * 1024 * 10
const val DISK_CACHE_SIZE : Long = 1024 * 1024 * 250
