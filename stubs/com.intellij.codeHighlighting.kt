// Stands in for the IDE.
package com.intellij.codeHighlighting

import com.intellij.openapi.editor.*
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

abstract class TextEditorHighlightingPass(protected val myProject: Project, document: Document) {
  abstract fun doCollectInformation(progress: ProgressIndicator)
  abstract fun doApplyInformationToEditor()
}

interface TextEditorHighlightingPassFactory { fun createHighlightingPass(psiFile: PsiFile, editor: Editor): TextEditorHighlightingPass? }

interface TextEditorHighlightingPassFactoryRegistrar {
  fun registerHighlightingPassFactory(registrar: TextEditorHighlightingPassRegistrar, project: Project)
}

class TextEditorHighlightingPassRegistrar {
  val registrations = mutableMapOf<TextEditorHighlightingPassFactory, List<Any?>>()

  /**
   * This stub only stores the arguments and returns nothing, while the IDE's registrar returns the
   * id it gives the pass.
   */
  fun registerTextEditorHighlightingPass(factory: TextEditorHighlightingPassFactory, runAfterCompletionOf: IntArray?,
                                         runAfterStartingOf: IntArray?, runIntentionsPassAfter: Boolean, forcedPassId: Int) {
    registrations[factory] = listOf(runAfterCompletionOf?.toList(), runAfterStartingOf?.toList(), runIntentionsPassAfter, forcedPassId)
  }
}
