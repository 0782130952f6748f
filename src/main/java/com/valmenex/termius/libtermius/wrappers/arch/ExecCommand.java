package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

/**
 * A command run on the remote host, with callbacks for its output. mLibTermiusSshClient stays null
 * until setLibTermiusSshClient is called, so subclasses must check it.
 */
public abstract class ExecCommand {
	private boolean mCloseAfterExecute = false;
	protected LibTermiusSshClient mLibTermiusSshClient = null;

	ExecCommand() {
		this(false);
	}

	ExecCommand(boolean closeAfterExecute) {
		mCloseAfterExecute = closeAfterExecute;
	}

	public abstract String getCommand();

	public abstract boolean onResponse(int requestCode, String response);

	/**
	 * Called when the command fails.
	 * @param requestType
	 *            Type of exec command, where error appeared.
	 * @param exceptionCode
	 *            Exception code.
	 * @param exception
	 *            Description of the exception.
	 */
	public abstract void onError(int requestType, int exceptionCode, String exception);

	/**
	 * @return ExecCommand to try as an alternative to this one, or null if there is none.
	 */
	public abstract ExecCommand getAlternativeExecCommand();

	public boolean closeAfterExecute() {
		return mCloseAfterExecute;
	}

	/**
	 * Empty by default; subclasses return a bracketed label.
	 */
	public String getShortName() {
		return "";
	}

	public void setLibTermiusSshClient(LibTermiusSshClient libTermiusSshClient) {
		this.mLibTermiusSshClient = libTermiusSshClient;
	}
}
