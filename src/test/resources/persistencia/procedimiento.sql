-- Procedimiento de prueba de DaoProcedure: devuelve cada parámetro de entrada transformado.
CREATE PROCEDURE TRANSFORMAR(IN A INTEGER, IN B BIGINT, IN C VARCHAR(50), IN D DATE, IN E DECIMAL(10,2),
	OUT OA INTEGER, OUT OB BIGINT, OUT OC VARCHAR(50), OUT OD DATE, OUT OE DECIMAL(10,2))
	SET (OA, OB, OC, OD, OE) = (A + 1, B * 2, UPPER(C), D + 1, E * 10);
