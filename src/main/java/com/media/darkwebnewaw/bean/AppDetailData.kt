package com.media.darkwebnewaw.bean

/** A desktop icon the user can switch to: [cls] is its launcher component. */
class AppDetailData(val name: String, val icon: Int, var isSelected: Boolean, val cls: String)
