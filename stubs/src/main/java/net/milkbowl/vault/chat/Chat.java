// Stand-in for the Vault API's Chat: the type only, which Main.chat holds.
package net.milkbowl.vault.chat;

public abstract class Chat {
}
