/*
 * Extends ScriptInterpreter so that a failing run gets logged. setCommands and executeCommand
 * record the script, function and current command in a DebugInfo. run catches any exception,
 * appends that context and the exception text to exception.log under theme3d in external storage,
 * and then ends the process.
 */
package theme_engine.script.CommandParser;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import theme_engine.script.ScriptEngine;

public final class LoggingInterpreter extends ScriptInterpreter {
	private DebugInfo debugInfo = new DebugInfo(this);
	/**
	 * The pattern starts with two CRLF pairs, so a blank line separates each logged entry from the
	 * one before it.
	 */
	private static SimpleDateFormat timestampFormat = new SimpleDateFormat("\r\n\r\nyyyy-MM-dd HH:mm:ss.Z : ");
	private static final String logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/theme3d";
	private static final String logFile = logDirectory + "/exception.log";

	public LoggingInterpreter(ScriptEngine engine, FunctionHandler handler) {
		super(engine, handler);
	}

	public LoggingInterpreter(ScriptEngine engine, FunctionHandler handler, Map variables) {
		super(engine, handler, variables);
	}

	/**
	 * Opens the file in append mode and writes a timestamp followed by the text. It returns false
	 * instead of throwing when anything fails, and any error while closing is swallowed.
	 */
	private static boolean appendLog(String string, String outputPath) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputPath, true)));
			writer.write(timestampFormat.format(new Date()));
			writer.write(string);
			writer.flush();
			return true;
		} catch (Exception throwable) {
			return false;
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		try {
			super.run();
		} catch (Exception exception) {
			exception.printStackTrace();
			// The directory is created first because FileOutputStream does not create missing
			// parent directories.
			File logDir = new File(logDirectory);
			if (!logDir.exists())
				logDir.mkdirs();
			// Two entries are written: first the failing script, function and command index, then
			// the exception text.
			appendLog(String.format("name=%s,fun=%s,index=%d", debugInfo.scriptName, debugInfo.functionName,
                    debugInfo.commandIndex), logFile);
			appendLog(exception.toString(), logFile);
			// Ends the whole process with status 0 after logging.
			System.exit(0);
		}
	}

	@Override
	public void setCommands(String name, String func, List commands) {
		debugInfo.scriptName = name;
		debugInfo.functionName = func;
		super.setCommands(name, func, commands);
	}

	@Override
	protected void executeCommand(Command command) {
		// Recorded before the command runs, so the index still names that command if it throws.
		debugInfo.commandIndex = command.index;
		debugInfo.commandType = command.type;
		super.executeCommand(command);
	}
}
