/*
 * Draws a text label in the gutter of a diff editor's right-hand document, marking lines as human-
 * or AI-authored. Authorship comes from the diff content's cached info; when it is absent,
 * computation over all lines is requested and nothing is drawn on that run. Applying the result
 * reconciles existing gutter highlighters with freshly computed per-line labels, so only changed
 * lines are touched. Both phases stop early when provenance is disabled.
 */
@file:JvmName("AIAuthorshipDiffHighlightingPassKt")

package com.intellij.code.provenance.ui.view.diff

import com.intellij.code.provenance.DocumentChangesKind
import com.intellij.code.provenance.core.ProvenanceBundle
import com.intellij.code.provenance.core.ProvenanceRegistry
import com.intellij.code.provenance.core.blame.AuthorshipComputationService
import com.intellij.code.provenance.core.blame.getAuthorshipInfo
import com.intellij.code.provenance.core.events.utils.runInSuspendContext
import com.intellij.code.provenance.ui.ProvenanceUiBundle
import com.intellij.codeHighlighting.TextEditorHighlightingPass
import com.intellij.diff.contents.DocumentContent
import com.intellij.diff.requests.ContentDiffRequest
import com.intellij.diff.tools.util.DiffDataKeys
import com.intellij.ide.DataManager
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.HighlighterLayer
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.DumbAware
import com.intellij.psi.PsiFile
import com.intellij.ui.JBColor
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

/**
 * A highlighting pass that displays authorship information in a diff view.
 */
internal class AIAuthorshipDiffHighlightingPass(
  myFile: PsiFile,
  private val editor: Editor,
) : TextEditorHighlightingPass(myFile.project, editor.document), DumbAware {

  private val authorshipService = AuthorshipComputationService.getInstance(myProject)

  private fun findAuthorship(): Map<Int, DocumentChangesKind>? {
    val currentDiffContent = getCurrentDiffContent(editor) ?: return null
    return currentDiffContent.highlightFile?.let { file ->
      getAuthorshipInfo(currentDiffContent) ?: run {
        currentDiffContent.document.apply {
          authorshipService.requestAuthorshipComputation(
            lineRange = 0..<lineCount,
            documentText = immutableCharSequence,
            file,
            currentDiffContent,
          )
        }
        return null
      }
    }
  }

  override fun doCollectInformation(progress: ProgressIndicator) {
    if (!ProvenanceRegistry.isProvenanceEnabled()) {
      return
    }
    // The findAuthorship result is dropped here; the call on the EDT only serves to issue the
    // computation request early.
    runInSuspendContext(myProject, ProvenanceUiBundle.message("provenance.ui.diff.init.title")) {
      runInEdt { findAuthorship() }
    }
  }

  override fun doApplyInformationToEditor() {
    if (!ProvenanceRegistry.isProvenanceEnabled()) {
      return
    }
    val authorshipInfo = findAuthorship() ?: return
    val markers = computeLineMarkerInfo(authorshipInfo)
    // Existing markers are keyed by the line of their start offset; if several share a line, all
    // but the first are removed.
    val highlighters = editor.markupModel.allHighlighters
      .filter { it.gutterIconRenderer is AIAuthorshipGutterIconRenderer }
      .groupBy { editor.document.getLineNumber(it.startOffset) }
      .mapValues { (_, shared) -> shared.drop(1).forEach(editor.markupModel::removeHighlighter); shared[0] }

    fun sameIndicator(line: Int) = highlighters[line]?.getIndicator() == markers[line]

    val (_, toRemove) = highlighters.entries.partition { (line, _) ->
      markers.containsKey(line) && sameIndicator(line)
    }
    val toAdd = markers.filter { (line, _) ->
      !(highlighters.containsKey(line) && sameIndicator(line))
    }

    toRemove.forEach { editor.markupModel.removeHighlighter(it.value) }
    toAdd.forEach { (line, indicator) ->
      addAuthorshipHighlighter(editor, line, indicator)
    }
  }

  /**
   * Keeps only lines inside the current document whose kind maps to an indicator; entries at or
   * beyond lineCount are ignored.
   */
  private fun computeLineMarkerInfo(authorshipInfo: Map<Int, DocumentChangesKind>): Map<Int, String> {
    return buildMap {
      for (line in 0..<editor.document.lineCount) {
        val lineChangeKind = authorshipInfo[line] ?: continue
        val authorshipIndicator = lineChangeKind.getAuthorshipIndicator() ?: continue
        put(line, authorshipIndicator)
      }
    }
  }

  /**
   * Returns the content only when this editor shows the second document of a content diff whose
   * first two contents are documents; the left side and any other editor get null.
   */
  private fun getCurrentDiffContent(editor: Editor): DocumentContent? {
    val dataContext = DataManager.getInstance().getDataContext(editor.component)
    val currentDiffRequest = dataContext.getData(DiffDataKeys.DIFF_REQUEST) as? ContentDiffRequest
                             ?: return null
    val leftContent = currentDiffRequest.contents.getOrNull(0) as? DocumentContent ?: return null
    val rightContent = currentDiffRequest.contents.getOrNull(1) as? DocumentContent ?: return null

    return when (editor.document) {
      leftContent.document -> null
      rightContent.document -> rightContent
      else -> null
    }
  }

  private fun addAuthorshipHighlighter(editor: Editor, line: Int, indicator: String): RangeHighlighter {
    // Zero-width range at the line start; line must be below lineCount.
    val offset = editor.document.getLineStartOffset(line)
    val highlighter = editor.markupModel.addRangeHighlighter(offset, offset, HighlighterLayer.ADDITIONAL_SYNTAX,
      null, HighlighterTargetArea.EXACT_RANGE)
    highlighter.gutterIconRenderer = AIAuthorshipGutterIconRenderer(indicator)
    return highlighter
  }

  private fun RangeHighlighter.getIndicator(): String? {
    return (gutterIconRenderer as? AIAuthorshipGutterIconRenderer)?.indicator
  }

  class AIAuthorshipGutterIconRenderer(val indicator: String) : GutterIconRenderer() {

    /**
     * Equality and hash depend only on the indicator text.
     */
    override fun equals(other: Any?): Boolean = other is AIAuthorshipGutterIconRenderer && other.indicator == indicator

    override fun hashCode(): Int {
      return indicator.hashCode() * 31
    }

    override fun getIcon(): Icon {
      return createTextIcon(indicator)
    }

    override fun getTooltipText(): String {
      return indicator
    }

    private fun createTextIcon(text: String): Icon {
      return object : Icon {
        /**
         * Draws the label in gray with its baseline 10 pixels below the icon's top, in a fixed
         * 20×16 area.
         */
        override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {
          g?.color = JBColor.GRAY
          g?.drawString(text, x, y + 10)
        }

        override fun getIconWidth(): Int = 20
        override fun getIconHeight(): Int = 16
      }
    }
  }
}

/**
 * Maps a change kind to its localized label; HUMAN is tested first, so a kind matched by both gets
 * the human label, and one matched by neither gets null and no gutter mark.
 */
fun DocumentChangesKind.getAuthorshipIndicator(): String? {
  return when {
    DocumentChangesKind.HUMAN.contains(this) -> ProvenanceBundle.message("provenance.authorship.indicator.human")
    DocumentChangesKind.AI.contains(this) -> ProvenanceBundle.message("provenance.authorship.indicator.ai")
    else -> null
  }
}
