package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.ux.BaseTransformableNode
import com.google.ar.sceneform.ux.FootprintSelectionVisualizer
import com.google.ar.sceneform.ux.TransformationSystem

/**
 * Selection and taps of the AR scene. Every scene touch goes through onTouch (the scene's peek
 * listener): a single tap on empty space (no node under the finger) is reported as onArTap, a tap
 * on a mark selects it (the mark, not its label or stroke point). The selected mark wears the
 * footprint of selectionFootVisualizer.
 */
class Coordinator(
    context: Context,
    private val callback: CoordinatorCallback,
) : TransformationSystem(context.resources.displayMetrics, FootprintSelectionVisualizer()) {

    interface CoordinatorCallback {
        fun onArTap(motionEvent: MotionEvent?)
        fun onNodeFocused(nodes: Nodes?)
        fun onNodeSelected(oldNodes: Nodes?, newNodes: Nodes?)
    }

    val selectionFootVisualizer: FootprintSelectionVisualizer
        get() = selectionVisualizer as FootprintSelectionVisualizer

    /** The selected mark, if any. */
    override fun getSelectedNode(): Nodes? = super.getSelectedNode() as? Nodes

    /** The mark last placed with focus (see Nodes.attach), if any. */
    var focusedNode: Nodes? = null
        private set

    private var lastHit: HitTestResult? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (lastHit?.node == null) {
                callback.onArTap(e)
            }
            return true
        }
    })

    override fun onTouch(hitTestResult: HitTestResult?, motionEvent: MotionEvent) {
        super.onTouch(hitTestResult, motionEvent)
        lastHit = hitTestResult
        gestureDetector.onTouchEvent(motionEvent)
    }

    /** Selects the outermost mark around node (null deselects) and tells the callback. */
    override fun selectNode(node: BaseTransformableNode?): Boolean {
        val target = node?.let { outermost(it) }
        val old = selectedNode
        if (target === old) {
            return true
        }
        val selected = super.selectNode(target)
        if (selected) {
            callback.onNodeSelected(old, target as Nodes?)
        }
        return selected
    }

    /** Makes nodes the focused mark (and selects it); null clears the focus. */
    fun focusNode(nodes: Nodes?) {
        if (focusedNode === nodes) {
            return
        }
        focusedNode = nodes
        if (nodes != null) {
            selectNode(nodes)
        }
        callback.onNodeFocused(nodes)
    }

    private fun outermost(node: BaseTransformableNode): BaseTransformableNode {
        var top = node
        var parent = node.parent
        while (parent != null) {
            if (parent is Nodes) {
                top = parent
            }
            parent = parent.parent
        }
        return top
    }
}
