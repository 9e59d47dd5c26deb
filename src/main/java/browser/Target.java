/*
 * Target pairs a name with a position that setPos can change later.
 */
package browser;

class Target {
	private String name;
	private int pos;

	public Target(String name, int pos) {
		this.name = name;
		this.pos = pos;
	}

	int getPos() {
		return pos;
	}

	String getName() {
		return name;
	}

	void setPos(int line) {
		pos = line;
	}
}
