// Stands in for the IDE.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.event.*
import com.intellij.openapi.editor.markup.MarkupModel
import javax.swing.JPanel

enum class EditorKind { MAIN_EDITOR, DIFF }

class Editor(val document: Document, val editorKind: EditorKind) {
  val markupModel = MarkupModel()
  val component = JPanel()
}

class Document(text: String) {
  private val listeners = mutableListOf<DocumentListener>()
  var immutableCharSequence = text
    private set
  val lineCount get() = getLineNumber(immutableCharSequence.length) + 1

  fun getLineNumber(offset: Int) = immutableCharSequence.take(offset).count { it == '\n' }
  /**
   * A line past the last gives some offset here, instead of throwing as the IDE's Document does.
   */
  fun getLineStartOffset(line: Int): Int =
    if (line == 0) 0 else immutableCharSequence.indexOf('\n', getLineStartOffset(line - 1)) + 1
  fun addDocumentListener(listener: DocumentListener) = listeners.add(listener)
  fun insertString(offset: Int, s: String) = replaceString(offset, offset, s)
  fun deleteString(startOffset: Int, endOffset: Int) = replaceString(startOffset, endOffset, "")

  /**
   * No write action is needed here, and listeners are told only after the change, unlike the IDE.
   */
  fun replaceString(startOffset: Int, endOffset: Int, s: String) {
    val event = DocumentEvent(this, startOffset, immutableCharSequence.substring(startOffset, endOffset), s)
    immutableCharSequence = immutableCharSequence.replaceRange(startOffset, endOffset, s)
    listeners.forEach { it.documentChanged(event) }
  }
}
