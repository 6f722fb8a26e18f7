/*
 * Checks that tpCommit, reading the account number, name and balance from the static scanner,
 * writes the Account row to both databases or to neither. Each test first empties and commits the
 * Account table on both static connections. Results are read back with account, which returns the
 * name and balance or null.
 */
package DatabaseImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Scanner;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TwoPhaseCommitTest {
	private TwoPhaseCommit commit;

	@BeforeEach
	void emptyAccounts() throws Exception {
		commit = new TwoPhaseCommit();
		for (Connection connection : new Connection[] { TwoPhaseCommit.connection1, TwoPhaseCommit.connection2 }) {
			try (Statement statement = connection.createStatement()) {
				statement.executeUpdate("DELETE FROM Account");
			}
			connection.commit();
		}
	}

	@Test
	void accountGoesIntoBothDatabases() throws Exception {
		// The name is given on its own line so it can hold a space, and the balance reads back as
		// the double 1234567.89.
		TwoPhaseCommit.scanner = new Scanner("7\nAnn Lee\n1234567.89\n");
		commit.tpCommit();
		assertEquals("Ann Lee 1234567.89", account(TwoPhaseCommit.connection1, 7));
		assertEquals("Ann Lee 1234567.89", account(TwoPhaseCommit.connection2, 7));
	}

	@Test
	void neitherDatabaseKeepsTheRowWhenOneRefusesIt() throws Exception {
		// Committing a row with the same AccNO 7 into the second database makes the second insert
		// fail there.
		try (PreparedStatement insert = TwoPhaseCommit.connection2
				.prepareStatement("INSERT INTO Account (AccNO, name, balance) VALUES (?, ?, ?)")) {
			insert.setInt(1, 7);
			insert.setString(2, "Bob");
			insert.setDouble(3, 1);
			insert.executeUpdate();
		}
		TwoPhaseCommit.connection2.commit();

		TwoPhaseCommit.scanner = new Scanner("7\nAnn\n12.5\n");
		commit.tpCommit();
		assertNull(account(TwoPhaseCommit.connection1, 7));
		// The preloaded row is kept untouched, and its balance of 1 prints as "1.0".
		assertEquals("Bob 1.0", account(TwoPhaseCommit.connection2, 7));
	}

	@Test
	void nothingIsWrittenWhenOneDatabaseCannotBeReached() throws Exception {
		Connection second = TwoPhaseCommit.connection2;
		// Exclusive mode on the second database refuses the new connection that the fresh
		// TwoPhaseCommit tries to open.
		second.createStatement().execute("SET EXCLUSIVE 1");
		TwoPhaseCommit.connection2 = null;
		try {
			TwoPhaseCommit.scanner = new Scanner("7\nAnn\n12.5\n");
			new TwoPhaseCommit().tpCommit();
		} finally {
			second.createStatement().execute("SET EXCLUSIVE 0");
			TwoPhaseCommit.connection2 = second;
			// Rolling back the first connection discards anything still pending, so the check
			// below sees only committed rows.
			TwoPhaseCommit.connection1.rollback();
		}
		assertNull(account(TwoPhaseCommit.connection1, 7));
	}

	private static String account(Connection connection, int accNo) throws Exception {
		try (PreparedStatement select = connection.prepareStatement("SELECT name, balance FROM Account WHERE AccNO = ?")) {
			select.setInt(1, accNo);
			try (ResultSet rs = select.executeQuery()) {
				// Returns null when no row has that account number.
				return rs.next() ? rs.getString(1) + " " + rs.getDouble(2) : null;
			}
		}
	}
}
