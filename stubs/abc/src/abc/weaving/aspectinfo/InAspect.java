package abc.weaving.aspectinfo;

import polyglot.util.Position;

/** Stand-in for abc's intertype declaration info: the aspect that declares it and where. */
public abstract class InAspect {
	private final Aspect aspect;
	private final Position position;

	protected InAspect(Aspect aspect, Position position) {
		this.aspect = aspect;
		this.position = position;
	}

	public Aspect getAspect() {
		return aspect;
	}

	public Position getPosition() {
		return position;
	}
}
