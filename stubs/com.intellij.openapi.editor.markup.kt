// Stands in for the IDE.
package com.intellij.openapi.editor.markup

import javax.swing.Icon

object HighlighterLayer { const val ADDITIONAL_SYNTAX = 1 }

enum class HighlighterTargetArea { EXACT_RANGE }

class TextAttributes

abstract class GutterIconRenderer {
  abstract fun getIcon(): Icon
  abstract fun getTooltipText(): String?
}

/**
 * The start offset stays fixed through edits in this stub, while the IDE's highlighters move with
 * the text.
 */
class RangeHighlighter(val startOffset: Int, var gutterIconRenderer: GutterIconRenderer? = null)

class MarkupModel {
  val allHighlighters = mutableListOf<RangeHighlighter>()

  fun addRangeHighlighter(startOffset: Int, endOffset: Int, layer: Int, textAttributes: TextAttributes?,
                          targetArea: HighlighterTargetArea) = RangeHighlighter(startOffset).also { allHighlighters += it }
  fun removeHighlighter(highlighter: RangeHighlighter) = allHighlighters.remove(highlighter)
}
