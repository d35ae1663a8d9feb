/*
 * Runs shell commands through Runtime.exec. The root variants start su and write the command line
 * to its stdin. exeCmdInRoot returns the still-running process, which the caller must end with
 * destory. exeCmdInRootSilent also sends an exit line, waits, returns the exit code and always
 * destroys the process. isRoot uses the silent form, so a zero exit code from "echo test" under su
 * means root is available.
 */
package com.quavanor.mobile.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

public class LinuxUtils {

	public static final String BLANK = " ";
	public static final String CHMOD = "chmod";
	public static final String ECHO = "echo";
	public static final String EXIT = "exit";
	public static final String KILLALL = "killall";
	public static final String NEWLINE = "\n";

	/**
	 * 以子进程方式更改文件权限
	 * 
	 * @param filePath
	 * @param permission
	 */
	public static void chmod(String filePath, String permission) {
		try {
			LogUtils.debug("更改文件权限到：" + permission);
			// Runtime.exec(String) splits on whitespace, so a path containing spaces becomes
			// several arguments. The process is not waited for, and only IOException is caught.
			String cmd = CHMOD + BLANK + permission + BLANK + filePath;
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static final String SU = "su";

	public static Process exeCmdInRoot(String cmd) {
		if (!TextUtils.isEmpty(cmd)) {
			Process process = null;
			OutputStream outputStream = null;
			try {
				// The trailing newline makes the su shell read and run the command as a complete
				// line.
				cmd = cmd + LinuxUtils.BLANK + LinuxUtils.NEWLINE;
				LogUtils.debug("执行Linux命令：" + cmd);
				process = Runtime.getRuntime().exec(LinuxUtils.SU);
				outputStream = process.getOutputStream();
				outputStream.write(cmd.getBytes());
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// Returns null on any failure, so callers cannot tell an exec failure from an
				// empty command.
				process = null;
			} finally {
				StreamUtils.close(outputStream);
			}
			return process;
		} else {
			return null;
		}
	}

	/**
	 * Builds "killall " + name and runs it as root, returning null for an empty name.
	 */
	public static Process exeCmdInRootKillall(String process) {
		if (TextUtils.isEmpty(process)) {
			return null;
		} else {
			String cmd = KILLALL + BLANK + process;
			return exeCmdInRoot(cmd);
		}
	}

	public static void destory(Process process) {
		if (process != null) {
			process.destroy();
		}
	}

	/**
	 * 以root身份执行echo命令，判断是否已root
	 * 
	 * @return
	 */
	public static boolean isRoot() {
		String cmd = ECHO + BLANK + "test";
		int exitValue = exeCmdInRootSilent(cmd);
		LogUtils.debug("exitValue=" + exitValue);
		// -1 comes only from an empty command or an exception. Only a zero exit code from the
		// process counts as root.
		return exitValue == 0;
	}

	/**
	 * 此命令直接返回命令执行结果<br>
	 * 
	 * @param cmd
	 * @return
	 */
	public static int exeCmdInRootSilent(String cmd) {
		if (!TextUtils.isEmpty(cmd)) {
			Process process = null;
			OutputStream outputStream = null;
			try {
				cmd = cmd + LinuxUtils.BLANK + LinuxUtils.NEWLINE;
				LogUtils.debug("执行Linux命令：" + cmd);
				process = Runtime.getRuntime().exec(LinuxUtils.SU);
				outputStream = process.getOutputStream();
				outputStream.write(cmd.getBytes());
				outputStream.flush();
				// Without this exit line the su shell would keep waiting on stdin, and waitFor
				// would not return.
				String EXIT = "exit" + BLANK + LinuxUtils.NEWLINE;
				outputStream.write(EXIT.getBytes());
				outputStream.flush();
				process.waitFor();
				return process.exitValue();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				StreamUtils.close(outputStream);
				destory(process);
			}
			// Any exception leads here with -1, the same value returned for an empty command.
			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * 开启网卡抓包
	 * 
	 * @param tcpdumpFileName
	 * @param param
	 * @param expectFile
	 * @return
	 */
	public static Process exeCmdInRootTcpdump(String tcpdumpFileName,
			String param, String expectFile) {
		// The three values are joined by single spaces. For example, "a", "b" and "c" become "a b
		// c", which is then run as root with the live process returned.
		String cmd = String.format("%1$s %2$s %3$s", tcpdumpFileName, param,
				expectFile);
		return exeCmdInRoot(cmd);
	}
}
