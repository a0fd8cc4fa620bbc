package com.intellij.code.provenance.core.events

import com.intellij.code.provenance.DocumentChangesKind
import com.intellij.openapi.editor.event.*
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile

private val currentKind = ThreadLocal.withInitial { DocumentChangesKind.HUMAN_CHANGE }

/**
 * Changes made inside [action] get [kind], as AI code's edits do; any other change is the person's.
 */
fun <T> withDocumentChangesKind(kind: DocumentChangesKind, action: () -> T): T {
  val previous = currentKind.get()
  currentKind.set(kind)
  return try { action() } finally { currentKind.set(previous) }
}

/**
 * Keeps, per file, the kind of the last change that touched each line; lines never changed have none.
 */
class DocumentChangesRecorder : DocumentListener {
  override fun documentChanged(event: DocumentEvent): Unit = with(event) {
    val file = FileDocumentManager.getInstance().getFile(document) ?: return
    val text = document.immutableCharSequence
    val fragments = listOf(oldFragment, newFragment).filter { it.isNotEmpty() }
    val end = offset + newFragment.length
    // Whole lines inserted or deleted after a line end or before a line start touch no other line.
    val afterLineEnd = fragments.all { it.startsWith('\n') } && (end == text.length || text[end] == '\n')
    val wholeLines = afterLineEnd || fragments.all { it.endsWith('\n') } && (offset == 0 || text[offset - 1] == '\n')
    val partLines = if (wholeLines) 0 else 1
    val first = document.getLineNumber(offset) + if (afterLineEnd) 1 else 0
    val oldLines = oldFragment.count { it == '\n' } + partLines
    val newLines = newFragment.count { it == '\n' } + partLines
    val kinds = lastChangeKinds.getOrPut(file) { MutableList(document.lineCount - newLines + oldLines) { null } }
    repeat(oldLines) { kinds.removeAt(first) }
    kinds.addAll(first, List(newLines) { currentKind.get() })
  }

  companion object {
    internal val lastChangeKinds = HashMap<VirtualFile, MutableList<DocumentChangesKind?>>()
  }
}
