package app.device

fun Number.dpToPx(): Float = DisplayUtil.dpToPx(toFloat())

fun Number.pxToSp(): Float = DisplayUtil.pxToSp(toFloat())
