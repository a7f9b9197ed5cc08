/*
 * Holds one message record as five mutable fields, read and written only through plain getters and
 * setters with no checks or derived values. Because it implements Serializable, every field type
 * must stay serializable for an item to be written whole.
 */
package cn.sylatec.android.aspirin.bean.personinfo;

import java.io.Serializable;

/**
 * One message of the user's message list (see PersonMessage.parse).
 */
public class PersonMessageItem implements Serializable {
	private int id;
	/**
	 * status and type are bare ints with no constants or validation here, so any value the source
	 * supplies is kept as is.
	 */
	private int status;
	private int type;
	private String content;
	private String create_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
