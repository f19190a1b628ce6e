package ca.mcgill.sable.abc.impact.visualizer.model;

import org.eclipse.core.resources.IFile;

import polyglot.util.Position;

/**
 * Tree nodes that can reveal a location in a source or aspect file.
 */
public interface IActPosition {
	/**
	 * Get the data needed to reveal the corresponding position.
	 * 
	 * @return
	 * 		the file and position to reveal
	 */
	public RevealData getRevealData();
	
	/**
	 * Data needed to reveal source code or aspect source code if a tree node want to reveal.
	 */
	public static final class RevealData {
		private final IFile file;
		private final Position position;
		
		/**
		 * 
		 * @param file
		 * 			the file to open
		 * @param position
		 * 			the position in the file
		 */
		public RevealData(IFile file, Position position) {
			this.file = file;
			this.position = position;
		}

		public IFile getFile() {
			return file;
		}

		public Position getPosition() {
			return position;
		}
	}
}
