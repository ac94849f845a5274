/*
 * Picks one frame from a throwable's printed stack trace and records its class, method, line
 * number and the trace text from that frame down. The level sets how many frames are skipped;
 * constructors without a throwable create a fresh one, so they describe a call site.
 */
package es.almeren.generalitat.common.web.exception;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

public class ExceptionInfo {

	private String className;

	private String method;

	private String line;

	private String stack;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * The first token is the description line, then level+1 frames are skipped, so -1 selects the
	 * top frame; if the trace runs out first, every field stays null.
	 */
	protected void create(int level, Throwable t) {

		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		String stacktrace = sw.toString();

		StringTokenizer st = new StringTokenizer(stacktrace, "\n");
		// skip the exception description line
		st.nextToken();
		for (int i = 0; i < level + 1 && st.hasMoreElements(); i++) {
			st.nextToken();
		}

		if (st.hasMoreElements()) {
			String token = st.nextToken();

			// For "at a.b.C.run(C.java:42)" this gives class "a.b.C", method "run" and line "42";
			// "(Native Method)" has no colon, so line stays null.
			if (token.indexOf("at ") != -1
					&& token.lastIndexOf("(") > token.indexOf("at ")) {
				String all = token.substring(token.indexOf("at ") + 3, token
						.lastIndexOf("("));
				if (all.lastIndexOf(".") != -1) {
					className = all.substring(0, all.lastIndexOf("."));
					method = all.substring(all.lastIndexOf(".") + 1);
				}
				if (token.lastIndexOf(":") != -1
						&& token.lastIndexOf(")") > token.lastIndexOf(":")) {
					line = token.substring(token.lastIndexOf(":") + 1, token
							.lastIndexOf(")"));
				}
			}

			StringBuffer stb = new StringBuffer();
			stb.append(token + "\n");
			while (st.hasMoreElements()) {
				stb.append(st.nextToken() + "\n");
			}
			stack = stb.toString();
		}

	}

	public ExceptionInfo(int level) {
		this.create(level, new Throwable());

	}

	/**
	 * Level 0 skips this constructor's own frame and reports its caller.
	 */
	public ExceptionInfo() {
		this.create(0, new Throwable());
	}

	public ExceptionInfo(int level, Throwable t) {
		this.create(level + 1, t);
	}

	public ExceptionInfo(Throwable t) {
		this.create(-1, t);
	}

	public String getStack() {
		return stack;
	}

	public void setStack(String stack) {
		this.stack = stack;
	}

}
