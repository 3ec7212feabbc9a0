package com.a.b.a.model;

import com.quaritra.wave.NamedList;

/**
 * A named program holding its channels, registered by channel name.
 * @see Channel
 */
public final class Program {

	private Description description;

	private String name = null;

	private NamedList registry;

	/**
	 * Stored only as given. Adding channels does not change it.
	 */
	private int size = 0;

	/**
	 * Create a new program with the given name and size.
	 *
	 * @param name
	 * @param size
	 */
	public Program(String name, int size) {
		description = new Description("Program description here...");
		registry = new NamedList();

		this.name = name;
		this.size = size;
	}

	/**
	 * Create a new program with only a name String argument.
	 * @param name
	 */
	public Program(String name) {
		// Size stays at zero with this constructor.
		description = new Description("Program description here...");
		registry = new NamedList();

		this.name = name;
	}

	public final Description getDescription() {
		return this.description;
	}

	public final String getName() {
		return this.name;
	}

	public final NamedList getRegistry() {
		return this.registry;
	}

	public final int getSize() {
		return this.size;
	}

	public final void setDescription(Description description) {
		this.description = description;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Add a channel to the current program list, keyed by the channel's name.
	 *
	 * @param channel
	 */
	public final void addChannel(Channel channel) {
		// The key is the channel's name at the time of this call. Renaming the channel afterwards
		// does not change the key used here.
		registry.add(channel.getName(), channel);
	}

	/**
	 * Set the number of channels contained by this <b>Program</b>.
	 * @param size
	 */
	public final void setSize(int size) {
		this.size = size;
	}

	/**
	 * Returns program's name.
	 */
	public final String toString() {
		// Returns null when the name was set to null.
		return this.name;
	}

}
