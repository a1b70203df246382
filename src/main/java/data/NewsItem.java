package data;

public class NewsItem {
	public String title, subtitle, image_url, message, link = "null";

	public NewsItem() {
		title = "t";
		subtitle = "s";
		message = "m";
		this.link = "null";
	}

	public NewsItem(String title) {
		this.title = title;
		subtitle = "s";
		message = "m";
		this.link = "null";
	}

	public NewsItem(String title, String date, String message) {
		this.title = title;
		this.subtitle = date;
		this.message = message;
		this.link = "null";
	}

	public void fixMessage() {
		int ind = message.indexOf("<div");
		message.indexOf(">", ind + 3);
		message = message.replaceAll("</? *div[^>]*>", "");
		message = message.replaceAll("</? *a[^>]*>", "");
		message = message.replaceAll("</? *img[^>]*>", "");
		message = message.trim();
		// A message longer than 280 characters keeps its first 277 plus "...", so the result is
		// exactly 280.
		if (message.length() > 280) {
			message = message.substring(0, 277);
			message = message.concat("...");
		}

	}
}
