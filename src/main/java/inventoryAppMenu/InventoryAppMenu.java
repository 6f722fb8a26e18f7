/*
 * Runs a console menu in an endless loop, reading each choice from one shared Scanner. Choices 1
 * to 3 hand control to the main method of the text-file, serialized or database inventory store,
 * and 4 runs a two-phase commit that adds one account to both databases. Only choice 5 ends the
 * process.
 */
package inventoryAppMenu;

import DatabaseImpl.DatabaseImpl_2;
import DatabaseImpl.TwoPhaseCommit;

import norreDor.FileOperation;

import quateNex.FileSerialization;

import java.util.Scanner;

/**
 * The program's start: opens one of the three inventory stores, or adds an account to both
 * databases.
 */
public class InventoryAppMenu {
	static Scanner read = new Scanner(System.in);

	public static void main(String[] args) {
		while (true) {
			System.out.println("\nInventory App");
			System.out.println("1. Text file inventory");
			System.out.println("2. Serialized inventory");
			System.out.println("3. Database inventory");
			System.out.println("4. Add account to both databases");
			System.out.println("5. Quit");
			System.out.print("Enter your choice: ");
			int choice = read.nextInt();

			switch (choice) {
			case 1:
				FileOperation.main(args);
				break;
			case 2:
				FileSerialization.main(args);
				break;
			case 3:
				DatabaseImpl_2.main(args);
				break;
			case 4:
				new TwoPhaseCommit().tpCommit();
				break;
			case 5:
				System.out.println("Exiting System");
				// System.exit never returns, so the missing break cannot fall through to the
				// invalid-choice message.
				System.exit(0);
			default:
				System.out.println("Invalid choice. Please try again.");
			}
		}
	}
}
