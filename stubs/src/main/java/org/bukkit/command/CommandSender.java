// Stand-in for the Bukkit API's CommandSender: whoever sent a command, and gets its replies.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
