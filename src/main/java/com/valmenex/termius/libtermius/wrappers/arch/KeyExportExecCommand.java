package com.valmenex.termius.libtermius.wrappers.arch;

/**
 * Runs the key export script on the remote host. The script gets the folder, the file name and the
 * public key as the shell variables KEY_FOLDER, KEY_FILE and PUBLIC_KEY; a folder starting with ~
 * is taken from the remote home. Output on the error stream is kept as a failed response, a failed
 * channel as the error.
 */
public class KeyExportExecCommand extends ExecCommand {
	private static final String KEY_EXPORT_SHORT_NAME = "[Key Export Script]";
	private final String mCommand;
	private int mErrorType;
	private int mErrorCode;
	private String mErrorMessage;
	private int mResponseCode;
	private String mResponseMessage;

	public KeyExportExecCommand(String script, String remoteFolder, String remoteFile,
								String publicKey, boolean closeAfterExecute) {
		super(closeAfterExecute);
		String folder = remoteFolder.startsWith("~")
				? "\"$HOME\"" + quote(remoteFolder.substring(1)) : quote(remoteFolder);
		mCommand = "KEY_FOLDER=" + folder + "; KEY_FILE=" + quote(remoteFile)
				+ "; PUBLIC_KEY=" + quote(publicKey) + ";\n" + script;
	}

	private static String quote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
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
		// Stream 0 is the output, any other stream the errors.
		mResponseCode = requestCode;
		mResponseMessage = response;
		return true;
	}

	@Override
	public void onError(int requestType, int exceptionCode, String exception) {
		mErrorType = requestType;
		mErrorCode = exceptionCode;
		mErrorMessage = exception;
	}

	@Override
	public String getShortName() {
		return KEY_EXPORT_SHORT_NAME;
	}

	public int getErrorType() {
		return mErrorType;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public int getResponseCode() {
		return mResponseCode;
	}

	public String getResponseMessage() {
		return mResponseMessage;
	}
}
