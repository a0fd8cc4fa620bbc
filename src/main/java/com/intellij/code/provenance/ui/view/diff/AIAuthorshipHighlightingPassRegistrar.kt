/*
 * Supplies the AI authorship diff pass to the highlighting infrastructure: it registers itself as
 * the pass factory and creates a pass only for diff editors while both provenance and the
 * authorship-in-diff registry flag are on.
 */
package com.intellij.code.provenance.ui.view.diff

import com.intellij.code.provenance.core.ProvenanceRegistry
import com.intellij.code.provenance.ui.ProvenanceUIRegistry
import com.intellij.codeHighlighting.TextEditorHighlightingPass
import com.intellij.codeHighlighting.TextEditorHighlightingPassFactory
import com.intellij.codeHighlighting.TextEditorHighlightingPassFactoryRegistrar
import com.intellij.codeHighlighting.TextEditorHighlightingPassRegistrar
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

internal class AIAuthorshipHighlightingPassRegistrar : TextEditorHighlightingPassFactory, TextEditorHighlightingPassFactoryRegistrar, DumbAware {

  override fun registerHighlightingPassFactory(registrar: TextEditorHighlightingPassRegistrar, project: Project) {
    // Ordered to start after the pass with the listed id completes; no intentions pass follows it
    // and -1 requests no forced id.
    registrar.registerTextEditorHighlightingPass(this, intArrayOf(7), null,
                                                 false, -1)
  }

  override fun createHighlightingPass(
    psiFile: PsiFile,
    editor: Editor,
  ): TextEditorHighlightingPass? {
    if (!ProvenanceRegistry.isProvenanceEnabled()) {
      return null
    }
    // Any other editor kind or a disabled flag yields null, so no pass runs.
    return when {
      ProvenanceUIRegistry.authorshipInDiffEnabled -> when (editor.editorKind) {
        EditorKind.DIFF -> AIAuthorshipDiffHighlightingPass(psiFile, editor)
        else -> null
      }

      else -> null
    }
  }
}
