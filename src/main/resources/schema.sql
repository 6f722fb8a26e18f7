CREATE TABLE IF NOT EXISTS inventory (product_id INT PRIMARY KEY, product_name VARCHAR(255), product_category VARCHAR(255), quantity INT);
CREATE TABLE IF NOT EXISTS orders (order_id INT PRIMARY KEY, product_id INT, quantity INT);
CREATE TABLE IF NOT EXISTS Account (AccNO INT PRIMARY KEY, name VARCHAR(255), balance FLOAT);
