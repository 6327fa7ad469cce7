package com.drabedex.master.entity

import java.io.Serializable

/**
 * One group or item read from the bundled files. The second and third values are always passed as
 * null by the readers and are not kept.
 */
class Page2Item(
    val id: String?,
    type: String?,
    tag: String?,
    val title: String?,
    val desc: String?,
    val image: String?
) : Serializable
