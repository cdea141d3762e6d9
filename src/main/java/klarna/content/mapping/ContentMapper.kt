/*
 * Builds a PlacementContent from a placement config response by looking up named nodes in its
 * content and copying the fields each slot needs. Text slots take the node value, action slots
 * take label, url and auth, and badge and logo take alternative text and url. A null content or an
 * absent node leaves that slot null.
 */
package klarna.content.mapping

import placement.PlacementContent
import placement.PlacementContentAction
import placement.PlacementContentImage
import placement.PlacementContentText
import placement.model.PlacementConfigContent
import placement.model.PlacementConfigNode
import placement.model.PlacementConfigResponseDto
import placement.model.PlacementNodeName

internal fun PlacementConfigResponseDto.toContent() = PlacementContent(
    textMain = content?.toTextNode(PlacementNodeName.TEXT_MAIN),
    textLegal = content?.toTextNode(PlacementNodeName.TEXT_LEGAL),
    actionLearnMore = content?.toActionNode(PlacementNodeName.ACTION_LEARN_MORE),
    actionPrequalify = content?.toActionNode(PlacementNodeName.ACTION_PREQUALIFY),
    klarnaBadge = content?.toBadgeNode(PlacementNodeName.KLARNA_BADGE),
    klarnaLogo = content?.toBadgeNode(PlacementNodeName.KLARNA_LOGO),
)

// Helpful extension functions
internal fun PlacementConfigContent.findNode(nodeName: PlacementNodeName): PlacementConfigNode? =
    nodes?.find { it.name == nodeName.key }

/**
 * findNode returns the first node whose name equals the key, so with duplicate names the later
 * nodes are ignored; a null nodes list also gives null.
 */
internal fun PlacementConfigContent.toTextNode(nodeName: PlacementNodeName) =
    findNode(nodeName)?.let { node -> PlacementContentText(value = node.value) }

internal fun PlacementConfigContent.toActionNode(nodeName: PlacementNodeName) =
    findNode(nodeName)?.let { node ->
        PlacementContentAction(
            label = node.label,
            url = node.url,
            auth = node.auth,
        )
    }

/**
 * Badge and logo share this mapping, copying alternativeText and url.
 */
internal fun PlacementConfigContent.toBadgeNode(nodeName: PlacementNodeName) =
    findNode(nodeName)?.let { node ->
        PlacementContentImage(
            alternativeText = node.alternativeText,
            url = node.url,
        )
    }
