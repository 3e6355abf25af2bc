package com.qualerix.android.meeting.slam.sceneform

import com.google.ar.core.Anchor
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.NodeParent
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.ux.TransformableNode

/**
 * Base of every AR mark: a selectable node of the coordinator. attach puts it on an anchor of the
 * scene (through its own AnchorNode); taking it off that anchor node again (setParent(null), or
 * another parent) also takes the then empty anchor node out of the scene. Renderables cast
 * shadows when the shadows setting is on.
 */
open class Nodes(
    name: String,
    protected val coordinator: Coordinator,
    protected val settings: Settings,
) : TransformableNode(coordinator) {

    /** The anchor node attach made, while this node is on it. */
    var anchorNode: AnchorNode? = null
        private set

    init {
        this.name = name
    }

    /** Puts this node on the anchor in the scene; with focus it becomes the focused, selected mark. */
    open fun attach(anchor: Anchor, scene: Scene, focus: Boolean) {
        val node = AnchorNode(anchor)
        node.setParent(scene)
        setParent(node)
        anchorNode = node
        if (focus) {
            coordinator.focusNode(this)
        }
    }

    override fun setParent(parent: NodeParent?) {
        val own = anchorNode
        super.setParent(parent)
        if (own != null && parent !== own) {
            anchorNode = null
            if (own.children.isEmpty()) {
                own.setParent(null)
            }
        }
    }

    override fun setRenderable(renderable: Renderable?) {
        renderable?.isShadowCaster = settings.shadows.isEnabled
        super.setRenderable(renderable)
    }
}
