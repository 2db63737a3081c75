package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * STAND-IN, not part of the program: a ZFS storage host for trying and testing gZFS where no ZFS
 * server can be had. An SSH server (Apache MINA SSHD) that takes one login and password, splits
 * each command line into words as a shell splits single-quoted words, and runs it against its own
 * in-memory ZFS (zfsstate).
 *
 * Start: zfshost ADDRESS PORT LOGIN PASSWORD [POOL RAIDTYPE DISKS DISKSIZE]...
 * e.g. zfshost 127.0.0.1 22 admin secret tank raidz 3 4G backup mirror 2 8G
 */
public class zfshost {

	public final zfsstate state;
	private final SshServer sshd = SshServer.setUpDefaultServer();

	public zfshost(String address, int port, String login, String password, String... pools) {
		state = new zfsstate(pools);
		sshd.setHost(address);
		sshd.setPort(port);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, passwd, session) -> login.equals(user) && password.equals(passwd));
		sshd.setCommandFactory((channel, line) -> new exec(line));
	}

	/** Starts listening and answers the port, chosen free when 0 was given. */
	public int start() throws IOException {
		sshd.start();
		return sshd.getPort();
	}

	public void stop() throws IOException {
		sshd.stop(true);
	}

	/** Splits a command line into words: blanks separate, '...' quotes, a backslash escapes. */
	static List<String> words(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder word = null;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			// Double quotes are plain characters here, unlike a shell. An unclosed single quote
			// runs to the end of the line, where a shell would report an error.
			if (c == '\'') {
				int end = line.indexOf('\'', i + 1);
				end = end < 0 ? line.length() : end;
				word = (word == null ? new StringBuilder() : word).append(line, i + 1, end);
				i = end;
			} else if (c == '\\' && i + 1 < line.length()) {
				word = (word == null ? new StringBuilder() : word).append(line.charAt(++i));
			} else if (Character.isWhitespace(c)) {
				if (word != null) {
					words.add(word.toString());
				}
				word = null;
			} else {
				word = (word == null ? new StringBuilder() : word).append(c);
			}
		}
		if (word != null) {
			words.add(word.toString());
		}
		return words;
	}

	/** One command of an exec channel: standard error first, then standard output, then the exit. */
	class exec implements Command {
		private final String line;
		private OutputStream out, err;
		private ExitCallback exit;

		exec(String line) {
			this.line = line;
		}

		public void setInputStream(InputStream in) {
		}

		public void setOutputStream(OutputStream out) {
			this.out = out;
		}

		public void setErrorStream(OutputStream err) {
			this.err = err;
		}

		public void setExitCallback(ExitCallback exit) {
			this.exit = exit;
		}

		public void start(ChannelSession channel, Environment env) {
			new Thread(() -> {
				StringBuilder o = new StringBuilder(), e = new StringBuilder();
				int code = 1;
				try {
					code = state.run(words(line), o, e);
				} catch (RuntimeException ex) {
					e.append(ex + "\n");
				}
				try {
					err.write(e.toString().getBytes(StandardCharsets.UTF_8));
					err.flush();
					out.write(o.toString().getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (IOException ex) {
					code = 1;
				}
				exit.onExit(code);
			}).start();
		}

		public void destroy(ChannelSession channel) {
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.err.println("usage: zfshost ADDRESS PORT LOGIN PASSWORD [POOL RAIDTYPE DISKS DISKSIZE]...");
			System.exit(2);
		}
		String[] pools = java.util.Arrays.copyOfRange(args, 4, args.length);
		zfshost host = new zfshost(args[0], Integer.parseInt(args[1]), args[2], args[3], pools);
		System.out.println("stand-in ZFS host listening on " + args[0] + ":" + host.start());
		Thread.currentThread().join();
	}
}
