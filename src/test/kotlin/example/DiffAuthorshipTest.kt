/*
 * Drives the plugin through the example's helpers, with one shared project and registrar and both
 * registry keys set to true before each test.
 */
package example

import com.intellij.code.provenance.DocumentChangesKind.*
import com.intellij.code.provenance.core.events.*
import com.intellij.openapi.editor.*
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.psi.PsiFile
import org.junit.*
import org.junit.Assert.*

class DiffAuthorshipTest {
  private val keys = listOf("code.provenance.enabled", "code.provenance.ai.authorship.diff.enabled")

  @Before
  fun enable() = keys.forEach { System.setProperty(it, "true") }

  @Test
  fun `registers after pass 7, passes only for diff editors with both keys on`() {
    // The fields follow the stub's argument order: run after pass 7, no start dependencies, no
    // intentions pass, forced id -1.
    val (factory, order) = passRegistrar.registrations.entries.single()
    assertEquals(listOf(listOf(7), null, false, -1), order)
    fun passFor(kind: EditorKind) = factory.createHighlightingPass(PsiFile(project), Editor(Document(""), kind))
    assertNotNull(passFor(EditorKind.DIFF))
    assertNull(passFor(EditorKind.MAIN_EDITOR))
    // Turning either key off alone stops the pass; enable() turns both back on.
    for (key in keys) {
      System.setProperty(key, "false")
      assertNull(passFor(EditorKind.DIFF))
      enable()
    }
  }

  @Test
  fun `marks typed and AI lines on the right side only`() {
    // The right side reads a, b, c, d, with b typed and c added as AI.
    val (left, right) = openDiff(listOf("a", "+ b", "+ai c", "d"))
    runPasses(left)
    runPasses(right)
    assertEquals(mapOf<Int, String>(), marks(left))
    assertEquals(mapOf(1 to "H", 2 to "AI"), marks(right))
  }

  @Test
  fun `after an edit, stale authorship is recomputed and only changed marks are replaced`() {
    val right = openDiff(listOf("+ a", "+ai b", "c", "d"))[1]
    runPasses(right)
    val kept = right.markupModel.allHighlighters[0]
    right.markupModel.allHighlighters += RangeHighlighter(1, kept.gutterIconRenderer)
    right.document.run {
      deleteString(getLineStartOffset(1), getLineStartOffset(2))
      insertString(getLineStartOffset(2), "x")
    }
    runPasses(right)
    assertEquals(mapOf(0 to "H", 2 to "H"), marks(right))
    assertEquals(listOf(kept), right.markupModel.allHighlighters.dropLast(1))
  }

  @Test
  fun `recording shifts lines past whole lines and marks edited ones`() {
    val document = openDiff(listOf("a", "b", "c", "d"))[1].document
    document.run {
      // The result is x, b, y, dz and an empty line: x is typed, y is added as AI, a and c are
      // deleted, and z is typed into d.
      insertString(getLineStartOffset(1), "x\n")
      withDocumentChangesKind(AI_CHANGE) { insertString(getLineStartOffset(3) - 1, "\ny") }
      deleteString(0, 2)
      deleteString(getLineStartOffset(3) - 1, getLineStartOffset(4) - 1)
      insertString(getLineStartOffset(3) + 1, "z")
    }
    val file = FileDocumentManager.getInstance().getFile(document)
    assertEquals(listOf(HUMAN_CHANGE, null, AI_CHANGE, HUMAN_CHANGE, null), DocumentChangesRecorder.lastChangeKinds[file])
  }
}
