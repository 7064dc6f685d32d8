/*
 * Stores the choices for one game in three lists: regions each holding their servers, camps, and
 * goods types with units. Entry constructors are package-private, so callers build entries with
 * the create methods and attach them with the add methods. Lookups go by exact display name and
 * return the first match, or null when nothing matches.
 */
package com.zalbetro.assistant.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个游戏可选的区（Category，含服 Service）、阵营（Label）与商品类型（Item）。
 * 各项以显示名称查找，toString() 为显示名称。
 */
public class ServiceCatalog implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<Category> categories = new ArrayList<Category>();
	private final List<Label> labels = new ArrayList<Label>();
	private final List<Item> items = new ArrayList<Item>();

	/** 编号与名称 */
	static class Entry implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Package-visible so find can compare names directly for every entry type.
		 */
		final int code;
		final String name;

		Entry(int code, String name) {
			this.code = code;
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** 区，含其下的服 */
	public static class Category extends Entry {
		private static final long serialVersionUID = 1L;
		private final List<Service> services = new ArrayList<Service>();

		Category(int code, String name) {
			super(code, name);
		}

		public String getName() {
			return name;
		}

		public void addService(Service service) {
			services.add(service);
		}

		/**
		 * Returns the live list, so services added through it belong to this region.
		 */
		public List<Service> getServices() {
			return services;
		}
	}

	/** 服 */
	public static class Service extends Entry {
		private static final long serialVersionUID = 1L;

		Service(int code, String name) {
			super(code, name);
		}

		public String getName() {
			return name;
		}
	}

	/** 阵营 */
	public static class Label extends Entry {
		private static final long serialVersionUID = 1L;

		Label(int code, String name) {
			super(code, name);
		}

		public String getText() {
			return name;
		}
	}

	/** 商品类型与其单位 */
	public static class Item extends Entry {
		private static final long serialVersionUID = 1L;
		private final String unit;

		Item(int code, String name, String unit) {
			super(code, name);
			this.unit = unit;
		}

		public String getUnit() {
			return unit;
		}
	}

	public Category createCategory(int code, String name) {
		return new Category(code, name);
	}

	public Service createService(int code, String name) {
		return new Service(code, name);
	}

	public Label createLabel(int code, String name) {
		return new Label(code, name);
	}

	public Item createItem(int code, String name, String unit) {
		return new Item(code, name, unit);
	}

	public void addCategory(Category category) {
		categories.add(category);
	}

	public void addLabel(Label label) {
		labels.add(label);
	}

	public void addItem(Item item) {
		items.add(item);
	}

	/**
	 * All three list getters return the live lists, not copies.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	public List<Label> getLabels() {
		return labels;
	}

	public List<Item> getItems() {
		return items;
	}

	/**
	 * Scans in insertion order and compares with equals on each entry's name, so a null search
	 * name never matches and the result is null.
	 */
	private static <T extends Entry> T find(List<T> entries, String name) {
		for (T entry : entries) {
			if (entry.name.equals(name)) {
				return entry;
			}
		}
		return null;
	}

	public Category findCategory(String name) {
		return find(categories, name);
	}

	/** 在所有区中找服 */
	public Service findService(String name) {
		// Regions are searched in insertion order, so a server name found under two regions
		// resolves to the one in the earlier region.
		for (Category category : categories) {
			Service service = find(category.services, name);
			if (service != null) {
				return service;
			}
		}
		return null;
	}

	public Label findLabel(String name) {
		return find(labels, name);
	}

	public Item findItem(String name) {
		return find(items, name);
	}
}
