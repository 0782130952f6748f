/*
 * Runs a caller-supplied mosh start script over exec. The response and any error go to listeners
 * given at construction, so this class contains no parsing of its own. There is no alternative
 * command. All listeners are optional.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.terminal.transport.ssh.mosh.MoshCommandErrorListener;
import com.valmenex.terminal.transport.ssh.mosh.MoshCommandResultListener;

public class StartMoshExecCommand extends ExecCommand {
	private static final String MOSH_COMMAND_SHORT_NAME = "[Mosh Command]";
	private String mCommand;
	private MoshCommandResultListener mMoshCommandResultListener;
	private MoshCommandErrorListener mMoshCommandErrorListener;

	public StartMoshExecCommand(String script, boolean closeAfterExecute,
								MoshCommandResultListener resultListener,
								MoshCommandErrorListener errorListener) {
		super(closeAfterExecute);
		mCommand = script;
		mMoshCommandResultListener = resultListener;
		mMoshCommandErrorListener = errorListener;
	}

	@Override
	public ExecCommand getAlternativeExecCommand() {
		return null;
	}

	@Override
	public String getCommand() {
		return mCommand;
	}

	@Override
	public boolean onResponse(int requestCode, String response) {
		if (mMoshCommandResultListener != null) {
			// The result listener alone decides the return value. Without a listener the result is
			// false.
			return mMoshCommandResultListener.onResult(response);
		} else {
			return false;
		}
	}

	@Override
	public void onError(int requestType, int exceptionCode, String exception) {
		// Without an error listener, failures are silently discarded.
		if (mMoshCommandErrorListener != null) {
			mMoshCommandErrorListener.onError(requestType, exceptionCode, exception);
		}
	}

	@Override
	public String getShortName() {
		return MOSH_COMMAND_SHORT_NAME;
	}
}
