package app.command;

import org.json.JSONObject;

/**
 * Holds one cmd value, which starts null and is assigned only by setCmd here.
 */
public class JsonCommand {

	private String cmd;

	public JsonCommand() {
	}

	public void parseJsonToObject(JSONObject json) {
	}

	/**
	 * Parse Data to Cmd Object
	 * 
	 * @param data: un Parsed Json String
	 */
	public void parseJsonToObject(String data) {
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

}
