package com.intellij.code.provenance.core.events.utils

import com.intellij.openapi.progress.*
import com.intellij.openapi.project.Project
import kotlin.coroutines.*

/** Runs [action] as a coroutine inside a background task titled [title]. */
fun runInSuspendContext(project: Project, title: String, action: suspend () -> Unit) =
  object : Task.Backgroundable(project, title) {
    override fun run(indicator: ProgressIndicator) =
      action.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
  }.queue()
