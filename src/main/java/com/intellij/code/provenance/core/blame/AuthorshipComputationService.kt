package com.intellij.code.provenance.core.blame

import com.intellij.code.provenance.DocumentChangesKind
import com.intellij.code.provenance.core.events.DocumentChangesRecorder
import com.intellij.diff.contents.DocumentContent
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.WeakHashMap

private val computed = WeakHashMap<DocumentContent, Pair<CharSequence, Map<Int, DocumentChangesKind>>>()

/** The authorship computed for [content], or null unless it was for the document's current text. */
fun getAuthorshipInfo(content: DocumentContent) =
  computed[content]?.takeIf { it.first.contentEquals(content.document.immutableCharSequence) }?.second

class AuthorshipComputationService {
  /** Computes at once the recorded kinds of the lines in [lineRange], kept on [content] for [documentText]. */
  fun requestAuthorshipComputation(lineRange: IntRange, documentText: CharSequence, file: VirtualFile,
                                   content: DocumentContent) {
    val kinds = DocumentChangesRecorder.lastChangeKinds[file].orEmpty()
    computed[content] = documentText to lineRange.mapNotNull { line -> kinds.getOrNull(line)?.let { line to it } }.toMap()
  }

  companion object {
    fun getInstance(project: Project) = project.getService(AuthorshipComputationService::class.java)
  }
}
