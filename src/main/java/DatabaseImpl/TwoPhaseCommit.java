package DatabaseImpl;

import java.io.InputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Scanner;

/**
 * Inserts one account row into two databases and commits only if both inserts succeed, otherwise
 * rolling back both.
 */
public class TwoPhaseCommit {

    // Declare connection objects
    static Connection connection1;
    static Connection connection2;

    // Flags to track the successful inserts into both db
    static boolean flag1=false;
    /**
     * The flags are static and reset at the start of each tpCommit call, so one call's result does
     * not carry into the next.
     */
    static boolean flag2=false;

    static Scanner scanner = new Scanner(System.in);
    static Scanner read = new Scanner(System.in);

    // Constructor to establish connections to the databases
    public TwoPhaseCommit(){
        try {
            // load properties from the properties file
            Properties properties = new Properties();
            InputStream input = TwoPhaseCommit.class.getResourceAsStream("/db.properties");
            if (input == null) {
                throw new IOException("db.properties not found");
            }
            properties.load(input);
            input.close();
            // establish the connection to the first database
            String connectionurl1 = properties.getProperty("url1", "jdbc:sqlserver://172.16.51.64;databaseName=231047002;encrypt=true;trustServerCertificate=false;");
            String username1 = properties.getProperty("username1");
            String password1 = properties.getProperty("password1");
            connection1 = DriverManager.getConnection(connectionurl1,username1,password1);
            connection1.setAutoCommit(false);
            System.out.println("Successfully connected1");

            // Establish connection to the second database
            String connectionurl2 = properties.getProperty("url2", "jdbc:sqlserver://172.16.51.64;databaseName=231047020;encrypt=true;trustServerCertificate=false;");
            String username2 = properties.getProperty("username2");
            String password2 = properties.getProperty("password2");
            connection2= DriverManager.getConnection(connectionurl2,username2,password2);
            connection2.setAutoCommit(false);
            System.out.println("Successfully connected2");
        } catch (SQLException | IOException e) {
            // Handle connection exceptions
            System.out.println("Error occurred in Database Initialization");
        }
    }

    // Method to perform the two-phase commit operation
    public void tpCommit(){
        // Without both connections the row cannot go into both databases.
        if (connection1 == null || connection2 == null) {
            return;
        }

        System.out.println("Enter account number: ");
        int accno = scanner.nextInt();
        scanner.nextLine(); // Consume newline
        System.out.println("Enter name: ");
        String name = scanner.nextLine();
        System.out.println("Enter balance: ");
        double bal = scanner.nextDouble();

        flag1=false;
        flag2=false;

        // Execute insertion  into the first database
        String insertQuery1="INSERT INTO Account (AccNO, name, balance) VALUES (?, ?, ?)";
        try (PreparedStatement pstmt1 = connection1.prepareStatement(insertQuery1)){
            pstmt1.setInt(1,accno);
            pstmt1.setString(2,name);
            pstmt1.setDouble(3,bal);
            pstmt1.executeUpdate();
            flag1=true;
        } catch (SQLException e) {
            System.out.println("sql exception 1");
        }

        // Execute insertion into the second database
        String insertQuery2="INSERT INTO Account (AccNO, name, balance) VALUES (?, ?, ?)";
        try (PreparedStatement pstmt = connection2.prepareStatement(insertQuery2)){
            pstmt.setInt(1,accno);
            pstmt.setString(2,name);
            pstmt.setDouble(3,bal);
            pstmt.executeUpdate();
            flag2=true;
        } catch (SQLException e) {
            System.out.println("sql exception 2");
        }

        // Commit both connections if both insertions were successful
        if(flag1&&flag2){
            try {
                connection1.commit();
                // If the first commit succeeds and this one throws, the first database keeps the
                // row while the second does not, and nothing rolls back the first.
                connection2.commit();
                System.out.println("Successfully commited in both DB");
            } catch (SQLException e) {
                System.out.println(" commtiing not happening....");
            }

        }
        else{
            // Rollback both connections if any insertion failed
            try {
                // If this rollback throws, the second connection is not rolled back and its
                // pending insert stays open.
                connection1.rollback();
                connection2.rollback();
            } catch (SQLException e) {
                System.out.println(" rollback not happening....");
            }
        }
    }
}
