package task

import app.valriren.fragment.RemoveBgMainFragment

/** Posted by the main background tab when no background is chosen: marks the "none" tile. */
class SelectNoneBackgroundRunnable(private val fragment: RemoveBgMainFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 7) fragment.binding?.noneBackground?.isSelected = true
    }
}
