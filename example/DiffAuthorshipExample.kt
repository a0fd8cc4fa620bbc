// Does the IDE's part, for the README's example and the tests.
package example

import com.intellij.code.provenance.DocumentChangesKind.AI_CHANGE
import com.intellij.code.provenance.core.events.withDocumentChangesKind
import com.intellij.codeHighlighting.*
import com.intellij.diff.contents.DocumentContent
import com.intellij.diff.requests.ContentDiffRequest
import com.intellij.diff.tools.util.DiffDataKeys
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.editor.*
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import java.io.File
import javax.swing.*

private val descriptor = Project::class.java.getResource("/META-INF/plugin.xml")!!.readText()
/**
 * Instantiates the class named in the first implementation attribute of that extension tag in the
 * plugin descriptor; a missing tag throws.
 */
private fun create(extension: String) =
  Class.forName(Regex("<$extension implementation=\"(.+?)\"").find(descriptor)!!.groupValues[1]).getConstructor().newInstance()

val project = Project()
/**
 * The plugin's registrar records its pass factory here once; runPasses runs each recorded factory.
 */
val passRegistrar = TextEditorHighlightingPassRegistrar().also {
  (create("highlightingPassFactory") as TextEditorHighlightingPassFactoryRegistrar).registerHighlightingPassFactory(it, project)
}
private val documentListener = create("editorFactoryDocumentListener") as DocumentListener

/** Makes a file of the unmarked lines, adds the marked ones, and gives the editors of its diff. */
fun openDiff(input: List<String>): List<Editor> {
  val added = Regex("^\\+(ai)? ")
  val original = input.filter { !added.containsMatchIn(it) }.joinToString("") { "$it\n" }
  val file = VirtualFile(original)
  val document = FileDocumentManager.getInstance().getDocument(file)
  // Attached before the inserts below so that each one is recorded.
  document.addDocumentListener(documentListener)
  input.forEachIndexed { line, text ->
    val mark = added.find(text)?.value ?: return@forEachIndexed
    val insert = { document.insertString(document.getLineStartOffset(line), text.removePrefix(mark) + "\n") }
    if (mark == "+ai ") withDocumentChangesKind(AI_CHANGE, insert) else insert()
  }
  // The left side copies the starting text with no file; the right side is the edited document
  // tied to its file.
  val request = ContentDiffRequest(listOf(DocumentContent(Document(original)), DocumentContent(document, file)))
  val viewer = object : JPanel(), DataProvider {
    // Answers the diff request key by name, for lookups that walk up from an editor component.
    override fun getData(dataId: String) = request.takeIf { dataId == DiffDataKeys.DIFF_REQUEST.name }
  }
  // Adding the components makes this panel their parent; the left editor comes first, the right
  // second.
  return request.contents.map { Editor((it as DocumentContent).document, EditorKind.DIFF).also { viewer.add(it.component) } }
}

/** Collects on this thread, then applies on the event thread, as the IDE's daemon does. */
fun runPasses(editor: Editor) = passRegistrar.registrations.keys.forEach {
  val pass = it.createHighlightingPass(PsiFile(project), editor) ?: return@forEach
  pass.doCollectInformation(object : ProgressIndicator {})
  // Blocks until the pass is applied, so marks can be read on return; invokeAndWait throws if
  // called on the event thread.
  SwingUtilities.invokeAndWait { pass.doApplyInformationToEditor() }
}

/**
 * Where several highlighters share a line, the last one's tooltip is kept.
 */
fun marks(editor: Editor) = editor.markupModel.allHighlighters
  .associate { editor.document.getLineNumber(it.startOffset) to it.gutterIconRenderer?.getTooltipText() }

fun main(args: Array<String>) {
  val right = openDiff(File(args[0]).readLines())[1]
  runPasses(right)
  val marks = marks(right)
  // Drops the empty string that lines() yields after the final newline, then pads each mark to
  // three columns.
  right.document.immutableCharSequence.lines().dropLast(1)
    .forEachIndexed { line, text -> println("${(marks[line] ?: "").padEnd(3)}| $text") }
}
