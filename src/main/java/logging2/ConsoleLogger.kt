/*
 * Prints log messages to standard output through one shared instance, dropping messages whose
 * level fails the comparison against an adjustable threshold that starts at INFO.
 */
package logging2

import logging.Logger
import logging.Logger.Level

class ConsoleLogger private constructor() : Logger {
  override var level: Level = Level.INFO

  // prints only messages at or above the current level
  private fun log(logLevel: Level, message: String) {
    if (level <= logLevel) {
      println(message)
    }
  }

  override fun debug(message: String) {
    log(Level.DEBUG, message)
  }

  override fun error(message: String) {
    log(Level.ERROR, message)
  }

  override fun info(message: String) {
    log(Level.INFO, message)
  }

  override fun warn(message: String) {
    log(Level.WARN, message)
  }

  companion object {
    @JvmStatic
    val instance = ConsoleLogger()
  }
}
