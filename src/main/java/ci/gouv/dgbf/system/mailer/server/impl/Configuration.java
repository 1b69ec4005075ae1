package ci.gouv.dgbf.system.mailer.server.impl;

import io.smallrye.config.ConfigMapping;

/**
 * Settings under mailer. in application.properties; each one can be overridden from the environment.
 */
@ConfigMapping(prefix = "mailer")
public interface Configuration {
	Send send();
	
	/**
	 * Folder where the attached files are read, each under its file identifier.
	 */
	String filesFolder();
	
	interface Send {
		Functionality creation();
		Functionality processing();
	}
	
	interface Functionality {
		String identifier();
		String message();
	}
}
